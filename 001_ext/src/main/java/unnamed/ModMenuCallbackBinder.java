package unnamed;

import ext.main.jscore.ModmenuFun;

public final class ModMenuCallbackBinder extends ModMenuCallbackStub {

   /**
    * Held for the object's lifetime; final, so it cannot be swapped.
    */
   public final ModmenuFun.Callback callback;

    public ModMenuCallbackBinder(ModmenuFun.Callback callback) {
        super(2);
        this.callback = callback;
        attachInterface(this, "me.obranor.jshook.service.ModMenuCallback");
    }

}
