[
{"name": "perlbl", "type": "Label", "parent": "", "left": 5, "top": 5, "width": "60%x", "height": 30, "textColor": "#FFFFFFFF"}
]
