[
{"name": "contentholderpanel", "type": "Panel", "parent": "", "left": "2%x", "top": 5, "width": "96%x", "height": 90},
{"name": "itemtitle", "type": "Label", "parent": "contentholderpanel", "left": "3%x", "top": 5, "width": "75%x", "height": 40, "textSize": 16},
{"name": "btplay", "type": "Button", "parent": "contentholderpanel", "left": "82%x", "top": 5, "width": 40, "height": 40, "bitmap": "025-play.png", "eventName": "btplay"}
]
