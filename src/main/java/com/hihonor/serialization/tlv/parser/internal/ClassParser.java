/*
 * Maps objects to nested TLV records by reflection: each field annotated with TlvField becomes one
 * tag/value pair, handled by a parser built from the field's annotations, declared type and
 * generic argument. decode creates the target object, reads entries with TlvReader and fills the
 * matching fields, while encode writes fields in ascending tag order through TlvWriter. Field
 * metadata and parsers are rebuilt on every call, and nothing is kept between calls.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.annotation.TlvField;
import com.hihonor.serialization.tlv.annotation.TlvSubField;
import com.hihonor.serialization.tlv.core.TlvException;
import com.hihonor.serialization.tlv.core.TlvParserBuilder;
import com.hihonor.serialization.tlv.core.TlvReader;
import com.hihonor.serialization.tlv.core.TlvWriter;
import com.hihonor.serialization.tlv.parser.TlvParser;
import com.hihonor.serialization.tlv.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class ClassParser extends TlvParser {

    /**
     * Bundles a Java field with its TlvField annotation and its optional TlvSubField annotation,
     * which may be null.
     */
    public static class Fields{

        private final Field mJavaField;
        private final TlvField mTlvField;
        private final TlvSubField mSubField;

        private Fields(Field field, TlvField tlv, TlvSubField subField) {
            mJavaField = field;
            mTlvField = tlv;
            mSubField = subField;
        }
    }

    /**
     * The generic argument lets a parameterized field such as a list learn its element class; it
     * is null when the field type has no class argument.
     */
    private TlvParser createParser(Fields fields) throws TlvException {
        return new TlvParserBuilder()
                .setTlvField(fields.mTlvField)
                .setSubField(fields.mSubField)
                .setClass(fields.mJavaField.getType())
                .setGenericsClass(ReflectUtil.getGenericClass(fields.mJavaField))
                .create();
    }

    /**
     * Scans only fields declared by the given class, so inherited fields are ignored. Two fields
     * with the same tag collide, and the one seen later in reflection order wins. The TreeMap
     * sorts by tag value, e.g. tag 1 before tag 2.
     */
    private Map<Byte, ClassParser.Fields> getFieldsMap(Class<?> clazz) {
        TreeMap<Byte, ClassParser.Fields> fieldsMap = new TreeMap<>();
        for (Field field : clazz.getDeclaredFields()) {
            TlvField tlvField = field.getAnnotation(TlvField.class);
            TlvSubField subField = field.getAnnotation(TlvSubField.class);
            if (tlvField != null) {
                fieldsMap.put(tlvField.tag(), new Fields(field, tlvField, subField));
            }
        }
        return fieldsMap;
    }

    @Override
    public Object decode(byte[] src, Class<?> dstClass) throws TlvException {
        // The target class needs a no-argument constructor, which may be private because
        // ReflectUtil makes it accessible.
        Object dstObject = ReflectUtil.newInstance(dstClass);

        Map<Byte, Fields> fieldsMap = getFieldsMap(dstClass);
        TlvReader reader = new TlvReader(src);
        while (reader.hasNext()) {
            byte tag = reader.readTag();
            byte[] dataBytes = reader.readValue();
            // Tags without a matching field are skipped, and a repeated tag overwrites the field
            // with its last value.
            Fields fields = fieldsMap.get(tag);
            if (fields != null) {
                try {
                    TlvParser parser = createParser(fields);
                    ReflectUtil.setValue(dstObject,
                            fields.mJavaField,
                            parser.decode(dataBytes,
                                    fields.mJavaField.getType())
                    );
                } catch (TlvException e) {
                    // Wraps the cause with the field name, so a failure deep in nested objects
                    // still names the field at this level.
                    throw new TlvException(
                            fields.mJavaField.getName() + " decode fail",
                            e
                    );
                }
            }
        }

        return dstObject;
    }

    @Override
    public byte[] encode(Object src) throws TlvException {
        TlvWriter writer = new TlvWriter();
        // A null object writes no fields and yields whatever an empty TlvWriter produces.
        if (src != null) {
            Map<Byte, Fields> fieldsMap = getFieldsMap(src.getClass());
            // Iterates in ascending tag order, so the output order does not depend on field
            // declaration order.
            for (Fields fields : fieldsMap.values()) {
                try {
                    TlvParser parser = createParser(fields);
                    byte[] dataByte = parser.encode(
                            ReflectUtil.getValue(src, fields.mJavaField));
                    // The nested-structure flag and the annotation's encodeNull setting go to the
                    // writer together with the encoded bytes.
                    writer.writeField(fields.mTlvField.tag(), dataByte, parser.isStruct(), fields.mTlvField.encodeNull());
                } catch (TlvException e) {
                    throw new TlvException(
                            fields.mJavaField.getName() + " encode fail",
                            e
                    );
                }
            }
        }
        return writer.toByteArray();
    }

    /**
     * Reported to the enclosing ClassParser, which passes it to its writer so nested objects are
     * written as structures.
     */
    @Override
    public boolean isStruct() {
        return true;
    }
}
