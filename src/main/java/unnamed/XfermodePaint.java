/*
 * A Paint whose constructors can install a PorterDuffXfermode for a given blend mode, optionally
 * together with paint flags. The no-argument and flags-only constructors leave the transfer mode
 * unset.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class XfermodePaint extends Paint {

	public XfermodePaint() {
	}

	public XfermodePaint(int flags) {
		super(flags);
	}

	/**
	 * Uses the default Paint flags through the implicit super call.
	 */
	public XfermodePaint(PorterDuff.Mode mode){
		setXfermode(new PorterDuffXfermode(mode));
	}

	public XfermodePaint(int flags,PorterDuff.Mode mode) {
		super(flags);
		setXfermode(new PorterDuffXfermode(mode));
	}

	// Locale changes are ignored.
	@Override
	public void setTextLocales(@NonNull LocaleList locales) {
	}
}
