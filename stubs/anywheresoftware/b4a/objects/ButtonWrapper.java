// Stand-in for the B4A runtime's ButtonWrapper: a Button whose text size the designer scripts may set.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ButtonWrapper extends ViewWrapper<Button> {
	public static class B4AButton extends Button implements LayoutBuilder.DesignerTextSizeMethod {
		public B4AButton(Context context) {
			super(context);
		}
	}
	@Override
	protected Button createView(Context context) {
		return new B4AButton(context);
	}
}
