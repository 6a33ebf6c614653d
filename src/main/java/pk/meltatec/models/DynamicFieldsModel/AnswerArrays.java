/*
 * Holds public answer-text and boolean selection arrays, both null until assigned.
 */
package pk.meltatec.models.DynamicFieldsModel;

public class AnswerArrays {

    public CharSequence[] answers;

    public boolean[] answersSelection;
}
