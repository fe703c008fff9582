/*
 * Builds an ad request from the publisher id, ad space, banner size and any stored user id, then
 * fetches and parses the server's XML reply. For each listed ad it downloads the banner bytes and
 * stores them as the tag of an ItemData. fetchAd turns those bytes into images wrapped as ads, and
 * openLink hands a link-type ad's target to the listener. A user id taken from the first
 * successful reply is saved and then sent with later requests. All network access goes through the
 * inherited session when one is set, and otherwise through Connector directly.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Requests banner ads from the ad server and downloads their images.
 */
public final class AdLoader extends ConnectionManager {

    /**
     * a collector for user id.
     */
    private UserIdStore user;

    /**
     * Endpoint that requestAds puts at the front of every request URL; setActive swaps it, and
     * this starting value is the same one setActive(false) sets.
     */
    private String serverUrl = "http://dev.soma.smaato.com:8080/wap/reqAd.jsp";

    /**
     * adlink command.
     */
    private Command adCommand = new Command("Ad site", Command.ITEM, 5);

    /**
     * If the stored user id cannot be loaded, user stays null: requestAds then leaves out the user
     * parameter until a successful reply supplies an id.
     */
    public AdLoader() {
        try {
            user = UserIdStore.load();
        } catch (Exception e) {
            // continue without a stored user id
        }
    }

    /**
     * Passes every argument to the superclass unchanged; it is redeclared only to make it final
     * here.
     */
    protected final void init(long cy, long pubId, long[] adspaceid,
            Display display, AppView appView, boolean isOneShot) {
        super.init(cy, pubId, adspaceid, display, appView, isOneShot);
    }

    public final void cancel() {
    }

    /**
     * Asks requestAds for exactly one ad at the inherited width and height. It builds an ad for
     * every returned item but returns only the first.
     */
    public final Ad fetchAd(long ssId) {
        Ad[] result = null;
        ItemData[] remote = requestAds(ssId, 1, width, height);
        if (remote.length != 0) {
            result = new Ad[remote.length];
            for (int i = 0; i < remote.length; i++) {
                ItemData bannerData = remote[i];
                // The tag holds the raw banner bytes that requestAds stored, which were requested
                // as PNG, so createImage decodes the whole array.
                byte[] imageBytes = (byte[]) bannerData.getTag();
                Image bannerImage = Image.createImage(imageBytes, 0,
                        imageBytes.length);
                Ad ad = new ImageItem(bannerImage, bannerData);
                // Each ad gets the shared adCommand, and this loader is registered as its
                // listener.
                ad.setCommand(adCommand);
                ad.setListener(this);
                result[i] = ad;
            }
        } else {
            // An empty reply is reported as an AppException, so callers never receive null from
            // this method.
            throw new AppException("no ads");
        }

        return result[0];
    }

    /**
     * Returns true whenever the owner's type is "LINK", even if opening the URL failed, because
     * such exceptions are only printed. Other types return false. onDestroy(true) is called only
     * when openUrl reports that the URL was displayed.
     */
    public final boolean openLink(Ad ad) {
        ItemData itemData = ad.getOwner();
        String adcall = itemData.getOwner().getTitle();
        String type = itemData.getOwner().getId();

        if ("LINK".equals(type)) {
            try {
                boolean displayed = listener.openUrl(adcall);

                if (displayed) {
                    listener.onDestroy(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The query is built by plain concatenation with no encoding. With id 12, alias 7, one ad and
     * a 120x20 size it ends in
     * "?pub=12&adspace=7&response=XML&format=PNG&numads=1&offline=false&width=120&height=20", plus
     * "&user=" when an id is known.
     */
    public final ItemData[] requestAds(long adSpaceAlias, int numOfAds,
            int width, int height) {
        StringBuffer param = new StringBuffer();
        param.append(serverUrl);
        param.append("?pub=").append(id);
        param.append("&adspace=").append(adSpaceAlias).append("&response=XML");
        param.append("&format=").append("PNG");
        param.append("&numads=").append(numOfAds);
        param.append("&offline=").append("false");
        param.append("&width=").append(width);
        param.append("&height=").append(height);
        if (user != null) {
            param.append("&user=").append(user.getUserId());
        }
        HttpConnection connection = null;
        InputStream is = null;
        ItemData[] result = null;
        String urlStr = param.toString();

        XmlNode root = null;
        try {
            // Uses the session when present; otherwise it opens a direct HttpConnection, which the
            // finally block must then close.
            if (session != null) {
                is = session.open(urlStr);
            } else {
                connection = (HttpConnection) Connector.open(urlStr);
                is = connection.openInputStream();
            }
            // The first child of the parsed document is used as the reply root that holds the
            // status, user, ads and error elements.
            XmlNode adResponse = XmlTreeParser.parse(is);
            root = adResponse.getChildAt(0);
        } catch (AppException ae) {
            throw ae; // bubble up.
        } catch (Exception ex) {
            throw new AppException(ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception eex) {
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception eex2) {
                }
            }
            if (session != null) {
                try {
                    session.close(urlStr);
                } catch (Exception ss) {
                }
            }
        }
        // Any status other than "success" goes to the error branch, which throws using the
        // error/desc text.
        String status = root.getChild("status").getValue();
        if ("success".equals(status)) {
            // Runs only while no id is known. The trimmed value is parsed as a long, so " 000123 "
            // becomes 123. Any failure is ignored, which leaves user null so the next request
            // tries again.
            if (user == null) {
                try {
                    String valMaybeWithLeadingZeros =
                            root.getChild("user").getChild("id").getValue().trim();
                    user = new UserIdStore(Long.parseLong(valMaybeWithLeadingZeros));
                    user.save();
                } catch (Exception ex) {
                }
            }
            XmlNode ads = root.getChild("ads");
            // One 8 KB read buffer is reused for every banner download in this reply.
            byte[] buffer = new byte[8192];
            // One slot per ads child. Each slot is filled only after its banner has fully
            // downloaded, and any failure throws, so a returned array has no empty slots.
            result = new ItemData[ads.getChildCount()];
            for (int i = 0; i < ads.getChildCount(); i++) {
                XmlNode ad = ads.getChildAt(i);
                long id = Long.parseLong(ad.getAttribute("id"));
                String type = ad.getAttribute("type");
                boolean caching = "true".equals(ad.getAttribute("caching"));
                String logId = ad.getChild("log-id").getValue();
                XmlNode validator = ad.getChild("valid");
                long start = Long.parseLong(validator.getAttribute("start"));
                long end = Long.parseLong(validator.getAttribute("end"));
                int max = Integer.parseInt(validator.getAttribute("max"));
                String url = ad.getChild("link").getValue();
                XmlNode action = ad.getChild("action");
                String target = action.getAttribute("target");
                String actionType =
                        action.getAttribute("type");
                // An action with no type attribute defaults to "LINK", the value openLink checks
                // for.
                if (actionType == null) {
                    actionType = "LINK";
                }
                String acc = action.getAttribute("acc");
                String source = action.getAttribute("source");
                InputStream bannerStream = null;
                ContactInfo contact = new ContactInfo(actionType,
                        acc, target, source);
                ItemData data = new ItemData(id, type, caching, logId,
                        start, end, max, contact);

                try {
                    if (session != null) {
                        bannerStream = session.open(url);
                    } else { // follow temporary redirects
                        connection = (HttpConnection) Connector.open(url);
                        int responseCode = connection.getResponseCode();
                        while (responseCode == HttpConnection.HTTP_MOVED_TEMP) {
                            String newUrl =
                                    connection.getHeaderField("location");
                            connection.close();
                            connection =
                                    (HttpConnection) Connector.open(newUrl,
                                    Connector.READ_WRITE, true);
                            OutputStream os = connection.openOutputStream();
                            os.write(new byte[0]);
                            os.close();
                            responseCode = connection.getResponseCode();
                        }
                        bannerStream = connection.openInputStream();
                    }

                    // Copies the banner stream to its end in buffer-sized chunks.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int nRead = -1;
                    while ((nRead = bannerStream.read(buffer, 0,
                            buffer.length)) != -1) {
                        baos.write(buffer, 0, nRead);
                    }
                    bannerStream.close();
                    // These bytes become the tag that fetchAd decodes into an Image.
                    data.setTag(baos.toByteArray());
                    result[i] = data;
                } catch (Exception ex) {
                    System.out.println("Unable to load banner " + url + ex);
                    throw new AppException(ex);
                } finally {
                    if (bannerStream != null) {
                        try {
                            bannerStream.close();
                        } catch (Exception eex) {
                        }
                    }
                    if (connection != null) {
                        try {
                            connection.close();
                        } catch (Exception eex2) {
                        }
                    }
                    if (session != null) {
                        try {
                            session.close(url);
                        } catch (Exception ss) {
                        }
                    }
                }
            }
        } else {
            XmlNode error = root.getChild("error");
            throw new AppException("error: " + error.getChild("desc").getValue());
        }

        return result;
    }

    /**
     * The URL is rebuilt on every requestAds call, so the switch takes effect from the next
     * request.
     */
    public final void setActive(boolean active) {
        if (active) {
            serverUrl = "http://soma.smaato.com/oapi/reqAd.jsp";
        } else {
            serverUrl = "http://dev.soma.smaato.com:8080/wap/reqAd.jsp";
        }
    }
}
