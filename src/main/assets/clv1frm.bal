[
{"name": "clv1", "type": "b4a.example3.customlistview", "parent": "", "left": 0, "top": 0, "width": "100%x", "height": "100%y"},
{"name": "pbspinner", "type": "ProgressBar", "parent": "", "left": "40%x", "top": "40%y", "width": 60, "height": 60, "visible": false}
]
