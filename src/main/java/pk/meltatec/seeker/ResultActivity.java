/*
 * Declares an empty activity relying entirely on AppCompatActivity defaults.
 */
package pk.meltatec.seeker;

import androidx.appcompat.app.AppCompatActivity;

public class ResultActivity extends AppCompatActivity {}
