/*
 * Push message built from a Bundle through reflection: each key is matched to the declared field
 * of the same name, and its string value is converted to that field's type. The private
 * constructor leaves getNewInstance as the only way to create one.
 */
package com.miletix.model;

import android.os.Bundle;

import com.miletix.logging.Logger;
import com.miletix.network.UserType;

import java.lang.reflect.Field;

public class GcmMessage {
	public enum Type {
		MESSAGE;
	}

	String bigPictureUrl, iconUrl, ticker, title, content, link;
	UserType target;
	Type type;
	boolean popup;

	public String getBigPictureUrl() {
		return bigPictureUrl;
	}

	public String getContent() {
		return content;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getLink() {
		return link;
	}

	public String getTicker() {
		return ticker;
	}

	public String getTitle() {
		return title;
	}

	public UserType getTarget() {
		return target;
	}

	public Type getType() {
		return type;
	}

	public boolean isPopup() {
		return popup;
	}

	public static GcmMessage getNewInstance(Bundle bundle) {
		GcmMessage message = new GcmMessage();
		for (String key : bundle.keySet()) {
			try {
				// A key with no matching field throws, is caught below and logged as a warning;
				// fields of other types stay unset.
				Field field = GcmMessage.class.getDeclaredField(key);
				if (field.getType() == String.class) {
					field.set(message, bundle.getString(key));
				} else if (field.getType() == Type.class) {
					String usrType = bundle.getString(field.getName());
					try {
						// Type names are uppercased, so "message" maps to MESSAGE, while UserType
						// must match exactly; a null or unknown name is logged and the field stays
						// null.
						field.set(message, Type.valueOf(usrType.toUpperCase()));
					} catch (Exception e) {
						Logger.logException(e);
					}
				} else if (field.getType() == UserType.class) {
					String usrType = bundle.getString(field.getName());
					try {
						field.set(message, UserType.valueOf(usrType));
					} catch (Exception e) {
						Logger.logException(e);
					}
				} else if (field.getType() == boolean.class) {
					try {
						// Yields true only for "true" in any letter case; anything else, null
						// included, gives false.
						field.set(message, Boolean.valueOf(bundle.getString(field.getName())));
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
			} catch (Throwable e) {
				Logger.warn("GcmMessage", e.getMessage());
			}
		}
		return message;
	}
	
	private GcmMessage(){}
	
}
