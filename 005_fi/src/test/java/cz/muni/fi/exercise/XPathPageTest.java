/*
 * Render tests that start LessonPage with type "xpath" in a WicketTester and check that the page
 * renders. They also check that its "title" and "text" labels equal the title and text
 * LessonManager returns for lesson "xpath". Each test builds its own application and tester, so
 * the tests share no state.
 */
package cz.muni.fi.exercise;

import cz.muni.fi.lesson.LessonManager;
import cz.muni.fi.lesson.LessonPage;
import cz.muni.fi.wicket.Application;

import junit.framework.TestCase;

import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.util.tester.WicketTester;

public class XPathPageTest extends TestCase {

   public XPathPageTest(String testName) {
      super(testName);
   }

   public void testRenderPage() {
      System.out.println("* XpathPageTest: testRenderPage");
      Application m = new Application();
      WicketTester tester = new WicketTester(m);
      tester.startPage(LessonPage.class, new PageParameters().add("type", "xpath"));
      tester.assertRenderedPage(LessonPage.class);
   }

   public void testRenderLabels() {
      System.out.println("* XPathPageTest: testRenderLabels");
      Application m = new Application();
      WicketTester tester = new WicketTester(m);
      tester.startPage(LessonPage.class, new PageParameters().add("type", "xpath"));
      tester.assertRenderedPage(LessonPage.class);
      LessonManager lessonManager = new LessonManager();
      // Expected values come from LessonManager itself, so the test checks rendering, not lesson
      // content.
      tester.assertLabel("title", lessonManager.getLesson("xpath").getTitle());
      tester.assertLabel("text", lessonManager.getLesson("xpath").getText());
   }
}
