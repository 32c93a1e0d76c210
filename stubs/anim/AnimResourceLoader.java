package anim;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.animation.AnimationUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the UI kit's animation-parameter loader (not served by any registry). Reads
 * res/xml/NAME.xml, whose &lt;group name&gt; elements hold &lt;anim name&gt; elements that carry
 * the parameters as attributes, e.g. &lt;anim name="alpha" duration="150"/&gt;.
 */
public final class AnimResourceLoader {
    private final Context context;
    private final String name;

    public AnimResourceLoader(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Object getValue(String group, String anim, String param, ValueType type) throws AnimParseException {
        return read(group, anim, param, type.ordinal());
    }

    public Object getValue(String group, String anim, String param, AnimValueType type) throws AnimParseException {
        return read(group, anim, param, type.ordinal());
    }

    private Object read(String group, String anim, String param, int kind) throws AnimParseException {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "xml", context.getPackageName());
        if (id == 0) {
            throw new AnimParseException("no animation resource " + name);
        }
        try (XmlResourceParser parser = resources.getXml(id)) {
            String currentGroup = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("group".equals(parser.getName())) {
                    currentGroup = parser.getAttributeValue(null, "name");
                } else if ("anim".equals(parser.getName()) && group.equals(currentGroup)
                        && anim.equals(parser.getAttributeValue(null, "name"))) {
                    return parse(parser, param, kind);
                }
            }
        } catch (org.xmlpull.v1.XmlPullParserException | java.io.IOException | NumberFormatException e) {
            throw new AnimParseException(name + ": " + e.getMessage());
        }
        throw new AnimParseException(name + " has no " + group + "/" + anim);
    }

    private Object parse(XmlResourceParser parser, String param, int kind) throws AnimParseException {
        String value = parser.getAttributeValue(null, param);
        if (value == null) {
            throw new AnimParseException(name + " has no parameter " + param);
        }
        if (kind == ValueType.TYPE_INT.ordinal()) {
            return Integer.valueOf(value);
        } else if (kind == ValueType.TYPE_FLOAT.ordinal()) {
            return Float.valueOf(value);
        }
        int interpolator = parser.getAttributeResourceValue(null, param, 0);
        if (interpolator == 0) {
            throw new AnimParseException(param + " is not an interpolator resource");
        }
        return AnimationUtils.loadInterpolator(context, interpolator);
    }

    /** Kind of a parameter value. */
    public enum ValueType {
        TYPE_INT, TYPE_FLOAT, TYPE_INTERPOLATOR
    }

    /** Kind of a parameter value (the name some callers use). */
    public enum AnimValueType {
        TYPE_INT, TYPE_FLOAT, TYPE_INTERPOLATOR
    }
}
