// Stand-in for the NineOldAndroids library's AnimatorSet: an android.animation.AnimatorSet of the library's ObjectAnimators.
package com.nineoldandroids_b4a.animation;

public class AnimatorSet {
	private final android.animation.AnimatorSet set = new android.animation.AnimatorSet();

	public void PlaySequentially(ObjectAnimator animator) {
		set.playSequentially(animator.anim);
	}
	public void Play(ObjectAnimator animator) {
		set.play(animator.anim);
	}
	public void setDuration(long duration) {
		set.setDuration(duration);
	}
	public void Start() {
		set.start();
	}
}
