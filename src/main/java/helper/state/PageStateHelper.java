package helper.state;

/**
 * The page-state helper a page makes along with its root view. The favourites page keeps one but
 * switches its loading, error and not-logged-in layouts itself, so it holds nothing yet.
 */
public class PageStateHelper {
}
