[
{"name": "contentholderpanel", "type": "Panel", "parent": "", "left": "2%x", "top": 5, "width": "96%x", "height": 315},
{"name": "imgcontent", "type": "ImageView", "parent": "contentholderpanel", "left": "2%x", "top": 5, "width": "96%x", "height": 180},
{"name": "lbltitle", "type": "Label", "parent": "contentholderpanel", "left": "2%x", "top": 190, "width": "96%x", "height": 30, "textSize": 18},
{"name": "lblcontent", "type": "Label", "parent": "contentholderpanel", "left": "2%x", "top": 225, "width": "96%x", "height": 50, "textSize": 14},
{"name": "lblaction1", "type": "Label", "parent": "contentholderpanel", "left": "2%x", "top": 280, "width": "96%x", "height": 30, "textSize": 14},
{"name": "imgprogress", "type": "ProgressBar", "parent": "contentholderpanel", "left": "45%x", "top": 75, "width": 40, "height": 40, "tag": "ImgProgress", "visible": false}
]
