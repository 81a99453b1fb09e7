package callback;

/**
 * What the mail list's menu listener is given; EmailListActivity.MenuHost carries the activity.
 */
public interface EmailListHost {
}
