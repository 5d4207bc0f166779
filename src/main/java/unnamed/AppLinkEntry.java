/*
 * Holds one app link's id, category id, category name and client name in mutable fields with plain
 * getters and setters, plus a one-line text form.
 */
package unnamed;

public class AppLinkEntry {
    /**
     * Starts at 0 until setApplinkId runs, as CategoryId does; both name fields start as null.
     */
    private long ApplinkId;

    private int CategoryId;

    private String CategoryName;

    private String ClientName;

    public long getApplinkId() {
        return ApplinkId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setApplinkId(long applinkId) {
        ApplinkId = applinkId;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getClientName() {
        return ClientName;
    }

    @Override
    public String toString() {
        // Unset names print as null, and the ClassPojo prefix is a fixed literal.
        return "ClassPojo [ApplinkId = " + ApplinkId + ", CategoryId = " + CategoryId + ", CategoryName = " + CategoryName + ", ClientName = " + ClientName + "]";
    }
}
