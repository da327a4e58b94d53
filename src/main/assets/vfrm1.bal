[
{"name": "panel1", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": "100%x", "height": "100%y", "color": "#FF000000"},
{"name": "webview1", "type": "WebView", "parent": "", "left": 0, "top": 0, "width": "100%x", "height": "60%y"},
{"name": "btplay", "type": "Button", "parent": "", "left": "0%x", "top": "62%y", "width": "16%x", "height": 48, "bitmap": "025-play.png"},
{"name": "btfirst", "type": "Button", "parent": "", "left": "17%x", "top": "62%y", "width": "16%x", "height": 48, "text": "-30s", "textSize": 12},
{"name": "btjump", "type": "Button", "parent": "", "left": "34%x", "top": "62%y", "width": "16%x", "height": 48, "text": "+30s", "textSize": 12},
{"name": "btsubtitle", "type": "Button", "parent": "", "left": "51%x", "top": "62%y", "width": "16%x", "height": 48, "bitmap": "subtitle_off.png"},
{"name": "btbookm", "type": "Button", "parent": "", "left": "68%x", "top": "62%y", "width": "16%x", "height": 48, "text": "Marks", "textSize": 10},
{"name": "btexit", "type": "Button", "parent": "", "left": "85%x", "top": "62%y", "width": "15%x", "height": 48, "text": "Exit", "textSize": 12},
{"name": "b4xcombobox1", "type": "com.fentavik.demoplus.b4xcombobox", "parent": "", "left": "30%x", "top": "75%y", "width": "40%x", "height": 40, "color": "#FFFFFFFF"},
{"name": "pnlcon", "type": "Panel", "parent": "", "left": 0, "top": 0, "width": 0, "height": 0}
]
