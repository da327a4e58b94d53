// Stand-in for agraham's Dialogs library InputDialog: a modal prompt for one line of text.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;

public class InputDialog {
	private String input = "";
	private int inputType = 1;

	public void setInput(String value) {
		input = value;
	}
	public String getInput() {
		return input;
	}
	public void setInputType(int type) {
		inputType = type;
	}
	/** Shows the prompt and runs the main thread's messages until a button closes it; returns that DialogResponse. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) throws Exception {
		Activity a = ba.activityBA().activity;
		final EditText edit = new EditText(a);
		edit.setInputType(inputType);
		edit.setText(input);
		final int[] result = { 0 };
		AlertDialog.Builder b = Common.dialog(a, title, message, positive, cancel, negative, (d, which) -> result[0] = which).setView(edit);
		if (icon != null)
			b.setIcon(new BitmapDrawable(a.getResources(), icon));
		b.show();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (result[0] == 0) {
			Message m = (Message) next.invoke(Looper.myQueue());
			m.getTarget().dispatchMessage(m);
		}
		input = edit.getText().toString();
		return result[0];
	}
}
