/*
 * Holds a list of Translator objects and returns that same list.
 */
package app.translators;

import translation.Translator;

import java.util.List;

public final class TranslatorList {

    private final List<Translator> translators;

    public TranslatorList(List<? extends Translator> translators) {
        // The cast stores the caller's own list object, not a copy.
        this.translators = (List<Translator>) translators;
    }

    public final List<Translator> getTranslators() {
        return this.translators;
    }
}
