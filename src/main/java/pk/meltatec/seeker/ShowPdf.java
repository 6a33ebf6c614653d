/*
 * Declares an activity that takes all its behaviour from BaseActivity and adds nothing.
 */
package pk.meltatec.seeker;

public class ShowPdf extends BaseActivity {
}
