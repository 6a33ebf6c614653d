package translation;

/**
 * Element type of TranslatorList; nothing here calls a member of it.
 */
public interface Translator {
}
