package unnamed;

import ext.main.jscore.ModmenuFun;

public final class ModMenuCallbackBinder extends ModMenuCallback.Stub {

   /**
    * Held for the object's lifetime; final, so it cannot be swapped.
    */
   public final ModmenuFun.Callback callback;

    public ModMenuCallbackBinder(ModmenuFun.Callback callback) {
        this.callback = callback;
        attachInterface(this, "me.obranor.jshook.service.ModMenuCallback");
    }

    /** The service reports a changed option; the script gets its value as one string. */
    @Override
    public void dispatch(int action, DataParcel<String> args) {
        callback.onchange(args == null ? "" : String.join("", args.getList()));
    }

}
