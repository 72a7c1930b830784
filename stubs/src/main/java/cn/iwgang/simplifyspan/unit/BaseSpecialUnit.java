// Stand-in for SimplifySpan (cn.iwgang.simplifyspan): a piece of text drawn with its own span.
package cn.iwgang.simplifyspan.unit;

public abstract class BaseSpecialUnit {

    private final String text;

    protected BaseSpecialUnit(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    /** The span laid over this unit's text. */
    public abstract Object createSpan();
}
