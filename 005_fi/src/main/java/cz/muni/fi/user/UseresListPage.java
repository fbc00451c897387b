/*
 * Builds a page listing users in a table, filtered by a tag and a role chosen in two dropdowns,
 * with each user's results for every exercise. The dropdown ajax handlers write the choices into
 * the filterTag and filterRoles fields and repaint the table container. The loadable model reads
 * those fields on each render to pick which UserManager query to run. Each user row nests three
 * list views: a fixed list of exercise types, the exercises of each type, and the user's saved
 * protocols for each exercise, shown as OK or NOK links to UserExerciseProtocolPage.
 */
package cz.muni.fi.user;

import cz.muni.fi.exercise.Exercise;
import cz.muni.fi.exercise.ExerciseManager;
import cz.muni.fi.exercise.UserExerciseProtocol;
import cz.muni.fi.wicket.BasePage;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.authroles.authorization.strategies.role.Roles;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.behavior.Behavior;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.mapper.parameter.PageParameters;

public final class UseresListPage extends BasePage implements Serializable {

	/**
	 * Current filters, null until a dropdown changes; read by the loadable model and written only
	 * by the ajax handlers.
	 */
	private Tag filterTag;
	private Roles filterRoles;

	/**
	 * Creates a {@link UseresListPage}.
	 */
	public UseresListPage() {

		Form form = new Form("form");
		// get dropdown choice list of all tags
		final DropDownChoice tagDropDownChoise = new DropDownChoice("listOfTags", (IModel) new Model(), new TagManager().listAllTags(), new ChoiceRenderer("name"));
		form.add(new Component[]{tagDropDownChoise});
		// get dropdown choice list of roles (STUDENT, TEACHER)
		List<String> rolesList = new ArrayList<String>();
		rolesList.add("STUDENT");
		rolesList.add("TEACHER");
		final DropDownChoice roleDropDownChoise = new DropDownChoice("listOfRoles", (IModel) new Model(), rolesList);
		form.add(new Component[]{roleDropDownChoise});

		
		final UserManager um = new UserManager();
		// load users matching the current tag and role filters
		LoadableDetachableModel loadableDetachableModel = new LoadableDetachableModel() {
			@Override
			protected Object load() {
				// The branches are tried from the narrowest query to the widest; on the first
				// render both filters are null and all users are listed.
				if(filterTag != null && filterRoles != null){
					System.out.println("(filterTag != null && filterRoles != null)");					
					return um.getAllUsers(filterTag, filterRoles);
				} else if(filterRoles == null && filterTag != null) {
					System.out.println("(filterRoles == null && filterTag != null)");					
					return um.getAllUsers(filterTag);
				} else if(filterTag == null && filterRoles != null){
					System.out.println("(filterTag == null && filterRoles != null)");					
					return um.getAllUsers(filterRoles);
				} else {
					System.out.println("ELSE");					
					return um.getAllUsers();
				} 			
			}
		};
		
		ListView view = new ListView("listAllUsers", (IModel) loadableDetachableModel) {
			@Override
			protected void populateItem(ListItem item) {
				final User user = (User) item.getModelObject();
				
				// Row numbers start at 1: the item at index 2 shows "3.".
				item.add(new Component[]{new Label("numeration", String.valueOf(item.getIndex()+1) + ".")});
				item.add(new Component[]{new Label("username", user.getUsername())});
				item.add(new Component[]{new Label("uco", String.valueOf(user.getUco()))});
				item.add(new Component[]{new Label("firstName", user.getFirstname())});
				item.add(new Component[]{new Label("lastName", user.getLastname())});
																
				// The same five exercise types are listed in every row, and each type runs its own
				// exercise query for each user row.
				final List<String> types = new ArrayList<String>();
				types.add("dtd");
				types.add("xsl");
				types.add("xpath");
				types.add("schema");
				types.add("xquery");
				
				
				// list of "type of exercise"
				item.add(new Component[]{new ListView("exerciseType", types) {
					@Override
					protected void populateItem(ListItem exercises) {																	
							
						ExerciseManager exerciseManager = new ExerciseManager();
						// list of all exercises of this type
						exercises.add(new Component[]{new ListView("exercises", exerciseManager.listAllExercises((String) exercises.getModelObject())) {
							@Override
							protected void populateItem(ListItem excersicesType) {
								excersicesType.add(new Component[]{new Label("exerciseNumber", String.valueOf(excersicesType.getIndex() + 1) + ". ")});
								
								final Exercise exercise = (Exercise) excersicesType.getModelObject();
								// These are the protocols saved by this user for this exercise; an
								// empty list shows the NOK marker and no links.
								final List userExerciseList = um.getUserExerciceProtocols(user, exercise);
																
								excersicesType.add(new Component[]{new Label("exerciseNotDone", "NOK"){
									@Override
									public boolean isVisible() {
										return userExerciseList.isEmpty(); 
									}
									
								}.add(new Behavior[]{new AttributeAppender("class", (IModel) new Model(" no"), " ")})});
								
								excersicesType.add(new Component[]{new ListView("exercise", userExerciseList) {
									@Override
									protected void populateItem(ListItem protocol) {
										final UserExerciseProtocol userExercise = (UserExerciseProtocol) protocol.getModelObject();
										
										//bookmarkable page link which directs to UserExerciseProtocolPage
										PageParameters params = new PageParameters();
										// The protocol id is passed as the userExerciseId page
										// parameter so the link is bookmarkable.
										params.add("userExerciseId", userExercise.getID());		
										BookmarkablePageLink linkToProtocol = new BookmarkablePageLink("exerciseInfo", UserExerciseProtocolPage.class, params);										
										
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
										// The link's title shows the protocol's save time in
										// year-month-day hour:minute:second form.
										linkToProtocol.add(new Behavior[]{new AttributeAppender("title", (IModel) new Model("Uloženo: "+ sdf.format(userExercise.getTimestamp())))});
										// A passed protocol shows OK with class yes; any other
										// shows NOK with class no.
										if(userExercise.isSuccesulyPassed()){
											linkToProtocol.add(new Component[]{new Label("exerciseInfoContent", "OK ")});
											linkToProtocol.add(new Behavior[]{new AttributeAppender("class", (IModel) new Model(" yes") , " ")});
										} else {
											linkToProtocol.add(new Component[]{new Label("exerciseInfoContent", "NOK ")});
											linkToProtocol.add(new Behavior[]{new AttributeAppender("class", (IModel) new Model(" no") , " ")});
										}										
										protocol.add(new Component[]{linkToProtocol});

									}
								}});
								
							}
						}});
				
					}
				}});
			}
		};


		// table container for the users list, refreshed by ajax
		final MarkupContainer tableContainer = new MarkupContainer("tableContainer") { };
		tableContainer.add(new Component[]{view});
        // The container needs a markup id so the ajax targets below can replace it in the page.
        tableContainer.setOutputMarkupId(true);


		// add actions on "on change" to tag dropdown choice list
		tagDropDownChoise.add(new Behavior[]{new AjaxFormComponentUpdatingBehavior("onchange"){
			protected void onUpdate(AjaxRequestTarget target){
				filterTag = (Tag)tagDropDownChoise.getModelObject();
				
				// No role selected means both roles. So after any dropdown change filterRoles is
				// set, and the query always filters by role, by default over STUDENT and TEACHER.
				if((String)roleDropDownChoise.getModelObject() == null){
					filterRoles = new Roles("STUDENT, TEACHER");
				} else {
					filterRoles = new Roles((String)roleDropDownChoise.getModelObject());
				}
				
				target.add(new Component[]{tableContainer});
			} 
		}});
		// add actions on "on change" to role dropdown choice list
		roleDropDownChoise.add(new Behavior[]{new AjaxFormComponentUpdatingBehavior("onchange"){
			protected void onUpdate(AjaxRequestTarget target){
				// Same logic as the tag handler: both filters are reread from both dropdowns, so
				// either change leaves them consistent with the current selections.
				filterTag = (Tag)tagDropDownChoise.getModelObject();
				
				if((String)roleDropDownChoise.getModelObject() == null){
					filterRoles = new Roles("STUDENT, TEACHER");
				} else {
					filterRoles = new Roles((String)roleDropDownChoise.getModelObject());
				}
				
				target.add(new Component[]{tableContainer});
			} 
		}});
		
		form.add(new Component[]{tableContainer});
		add(new Component[]{form});
	}
}
