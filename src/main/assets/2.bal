[
{"name": "customlistview1", "type": "b4a.example3.customlistview", "parent": "", "left": 0, "top": 0, "width": "100%x", "height": "100%y"}
]
