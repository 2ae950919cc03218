package com.meldarel.civilengineeringdictionary.model;

import com.meldarel.civilengineeringdictionary.utils.Constants;

/**
 * One dictionary row: the word (key), its meaning (values), an image file name such as
 * "beam.png", the favorite and history flags as the strings "1" and "0", and the list row's tick.
 */
public class WordModel {
	private String key;
	private String values;
	private String image;
	private String favorite;
	private String history;
	private boolean check;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isFavorite() {
		return Constants.FAVORITE.equals(favorite);
	}

	/**
	 * This takes the stored string. isFavorite compares it with Constants.FAVORITE, so any other
	 * value, null included, reads as not favorite.
	 */
	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
