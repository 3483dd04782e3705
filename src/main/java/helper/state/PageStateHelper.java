package helper.state;

/**
 * The page-state helper a page makes with its root view; the favourites page switches its states itself.
 */
public class PageStateHelper {
}
