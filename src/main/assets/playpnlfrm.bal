[
{"name": "perlbl2", "type": "Label", "parent": "", "left": 5, "top": 5, "width": "60%x", "height": 30, "textColor": "#FFFFFFFF"},
{"name": "b4xseekbar1", "type": "com.fentavik.demoplus.b4xseekbar", "parent": "", "left": "2%x", "top": 40, "width": "96%x", "height": 36},
{"name": "btplayc", "type": "Button", "parent": "", "left": "4%x", "top": 86, "width": "20%x", "height": 56, "bitmap": "025-play.png"},
{"name": "btfirstc", "type": "Button", "parent": "", "left": "28%x", "top": 86, "width": "20%x", "height": 56, "text": "-30s", "textSize": 12},
{"name": "btjumpc", "type": "Button", "parent": "", "left": "52%x", "top": 86, "width": "20%x", "height": 56, "text": "+30s", "textSize": 12},
{"name": "btsubtitlec", "type": "Button", "parent": "", "left": "76%x", "top": 86, "width": "20%x", "height": 56, "bitmap": "subtitle_off.png"}
]
