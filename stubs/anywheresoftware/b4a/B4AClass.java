// Stand-in for the B4A runtime's B4AClass: what every class module instance offers the runtime.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		public BA getBA() {
			return ba;
		}
		/** The BA of the activity in front of the module that created this instance. */
		public BA getActivityBA() {
			BA a = ba.activityBA();
			return a == null ? ba : a;
		}
	}
}
