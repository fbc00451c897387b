/*
 * Looks up command-line message text by key in the cz.muni.fi.fibot.cl.messages bundle; a missing
 * key comes back wrapped in exclamation marks, as !Main.usage!.
 */
package cz.muni.fi.fibot.cl;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "cz.muni.fi.fibot.cl.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
