[
{"name": "contentholderpanel", "type": "Panel", "parent": "", "left": 5, "top": 5, "width": "96%x", "height": 80},
{"name": "lbltitle", "type": "Label", "parent": "contentholderpanel", "left": 8, "top": 4, "width": "90%x", "height": 24, "textSize": 16},
{"name": "lblcontent", "type": "Label", "parent": "contentholderpanel", "left": 8, "top": 30, "width": "90%x", "height": 20, "textSize": 14},
{"name": "lbldate", "type": "Label", "parent": "contentholderpanel", "left": 8, "top": 54, "width": "90%x", "height": 20, "textSize": 12}
]
