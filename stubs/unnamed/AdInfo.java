// Stand-in for the ad record of the maker's house-ad library (not served here): the app, text and
// cached icon file of one house ad.
package unnamed;

public final class AdInfo {
    public final String packageName;
    public final String imageFileName;
    public final String title;
    public final String description;

    public AdInfo(String packageName, String imageFileName, String title, String description) {
        this.packageName = packageName;
        this.imageFileName = imageFileName;
        this.title = title;
        this.description = description;
    }
}
