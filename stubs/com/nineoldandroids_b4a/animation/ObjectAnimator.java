// Stand-in for the NineOldAndroids library's ObjectAnimator: an android.animation.ObjectAnimator that raises <EventName>_End when it ends.
package com.nineoldandroids_b4a.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import anywheresoftware.b4a.BA;

public class ObjectAnimator {
	final android.animation.ObjectAnimator anim = new android.animation.ObjectAnimator();
	private BA ba;
	private String eventName;

	public ObjectAnimator() {
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				if (ba != null)
					ba.raiseEvent(ObjectAnimator.this, eventName + "_end");
			}
		});
	}
	/** Animates the float property of target from one value to another; may be called again to reuse the animator. */
	public void InitializeFloat(BA ba, Object target, String property, float from, float to, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		anim.setTarget(target);
		anim.setPropertyName(property);
		anim.setFloatValues(from, to);
	}
}
