package unnamed;

public class TextBuffer {

	// the current text of the buffer
	String text;
	
	public TextBuffer(String aText) {
		text = aText;
	}
	
	public void replace(String anOld, String aNew) {
		int next = 0;
		int current = 0;
		StringBuffer newValue = new StringBuffer();
		while (anOld.length() > 0 && (next = text.indexOf(anOld, current)) >= 0) {
			// append up to the matched position
			newValue.append(text.substring(current, next));
			newValue.append(aNew);
			current = next + anOld.length();
		}
		newValue.append(text.substring(current, text.length()));
		text = newValue.toString();
	}
	
	public String getText() {
		return text;
	}
}
