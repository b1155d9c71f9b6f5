package unnamed;

import android.widget.EditText;

public final class EditTextBinder {
	public final EditTextState state;

	public EditTextBinder(EditText editText) {
		this.state = new EditTextState(editText);
	}

	public static class BinderBase {}

	public static final class EditTextState extends BinderBase {
		public final RequestData watcher;
		public final EditText editText;

		public EditTextState(EditText editText) {
			this.editText = editText;
			this.watcher = new RequestData(editText);
			this.editText.addTextChangedListener(this.watcher);
			// create the shared editable factory once
			if (FrameEventListener.instance == null) {
				Object lock = FrameEventListener.lock;
				synchronized (lock) {
					// Rechecked under the lock so racing threads build only one factory.
					if (FrameEventListener.instance == null) {
						FrameEventListener factory = new FrameEventListener();
						try {
							// Loads the class without running its static initializers.
							FrameEventListener.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher",
									false, FrameEventListener.class.getClassLoader());
						} catch (Throwable e) {
							// leave the watcher class unset if it cannot be loaded
						}
						// Published only after the watcher class lookup has been attempted.
						FrameEventListener.instance = factory;
					}
				}
			}
			// Applied on every binder, including ones created after the factory exists.
			this.editText.setEditableFactory(FrameEventListener.instance);
		}
	}
}
