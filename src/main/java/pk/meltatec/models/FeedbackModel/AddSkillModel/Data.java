/*
 * An empty class that declares no fields or methods.
 */
package pk.meltatec.models.FeedbackModel.AddSkillModel;

public class Data {}
