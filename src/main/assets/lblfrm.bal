[
{"name": "lbllisttitle", "type": "Label", "parent": "", "left": "3%x", "top": 5, "width": "94%x", "height": 30, "textSize": 16}
]
