/*
 * Subclasses SimpleDateFormat so that formatting and parsing run while holding the instance's
 * monitor, making calls from different threads on one instance run one at a time; each method
 * passes its arguments unchanged to the superclass.
 */
package app.net;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SyncDateFormat extends SimpleDateFormat {
	public SyncDateFormat(String format, Locale locale) {
		super(format, locale);
	}

	@Override
	public StringBuffer format(Date date, StringBuffer toAppendTo,
			FieldPosition pos) {
		synchronized (this) { // 인스턴스 동기화
			return super.format(date, toAppendTo, pos);
		}
	}

	@Override
	public Date parse(String string, ParsePosition position) {
		synchronized (this) { // 인스턴스 동기화
			return super.parse(string, position);
		}
	}

	@Override
	public Date parse(String string) throws ParseException {
		// super.parse(String) calls the overridden parse(String, ParsePosition), which takes this
		// same lock again; Java monitors are reentrant, so the nested lock does not deadlock.
		synchronized (this) { // 인스턴스 동기화
			return super.parse(string);
		}
	}
}
