package cz.muni.fi.wicket;

import junit.framework.TestCase;

import org.apache.wicket.util.tester.WicketTester;

/**
 * Simple test using the WicketTester
 */
public class HomePageTest extends TestCase {

    public void testRenderPage() {
        System.out.println("* HomePage: testRenderPage");
        Application m = new Application();
        WicketTester tester = new WicketTester(m);

        //start and render the test page
        tester.startPage(HomePage.class);

        //assert rendered page class
        tester.assertRenderedPage(HomePage.class);
    }
}
