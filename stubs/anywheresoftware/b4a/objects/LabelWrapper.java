// Stand-in for the B4A runtime's LabelWrapper: a TextView whose text size the designer scripts may set.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LabelWrapper extends ViewWrapper<TextView> {
	public static class Label extends TextView implements LayoutBuilder.DesignerTextSizeMethod {
		public Label(Context context) {
			super(context);
		}
	}
	@Override
	protected TextView createView(Context context) {
		return new Label(context);
	}
	public String getText() {
		return getObject().getText().toString();
	}
	public void setText(CharSequence text) {
		getObject().setText(text);
	}
	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}
	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}
	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}
}
