[
{"name": "contentholderpanel", "type": "Panel", "parent": "", "left": "2%x", "top": 5, "width": "96%x", "height": 265},
{"name": "lbltitle", "type": "Label", "parent": "contentholderpanel", "left": "2%x", "top": 5, "width": "96%x", "height": 30, "textSize": 18},
{"name": "lblcontent", "type": "Label", "parent": "contentholderpanel", "left": "2%x", "top": 40, "width": "96%x", "height": 180, "textSize": 14},
{"name": "lblaction1", "type": "Label", "parent": "contentholderpanel", "left": "2%x", "top": 225, "width": "96%x", "height": 30, "textSize": 14}
]
