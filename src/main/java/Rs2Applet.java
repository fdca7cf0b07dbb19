final class Rs2Applet {

	/**
	 * Replaces the occurrences of {@code target} in {@code text} with
	 * {@code replacement}: all of them when {@code all} is true, else the
	 * first. A null text stays null.
	 */
	static final String replace(String text, String target, boolean all, String replacement) {
		if(text == null)
			return null;
		if(all)
			return text.replace(target, replacement);
		int index = text.indexOf(target);
		return index < 0 ? text : text.substring(0, index) + replacement + text.substring(index + target.length());
	}
}
