package com.bralanor.ultimaterummy.messagehandlinglibrary.messages.orion;

import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.MessageFactory;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONArray;
import com.bralanor.ultimaterummy.messagehandlinglibrary.messages.framework.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a list as {"jsonObj":[...],"messageType":m,"entityType":3,"elementType":e} and reads it
 * back. The element code e keeps the element class: 5 Integer, 6 Long, 11 String, 12 message
 * (m = the elements' class ID; each element rebuilt from its own "classID"), 13 list (each inner
 * list is again a wrapper object).
 */
public class WrapperJSONType {

    private static final int ENTITY_LIST = 3;
    private static final int INTEGER = 5;
    private static final int LONG = 6;
    private static final int STRING = 11;
    private static final int MESSAGE = 12;
    private static final int LIST = 13;

    /** A null or empty list gives an empty wrapper of code 11. */
    public JSONObject getJSONObject(List<?> list) throws IOException {
        int elementType = STRING;
        int messageType = 0;
        List<Object> elements = new ArrayList<Object>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Integer) {
                    elementType = INTEGER;
                    elements.add(o);
                } else if (o instanceof Long) {
                    elementType = LONG;
                    elements.add(o);
                } else if (o instanceof AbstractMessage) {
                    elementType = MESSAGE;
                    if (messageType == 0) messageType = ((AbstractMessage) o).getClassID();
                    elements.add(((AbstractMessage) o).toJSON());
                } else if (o instanceof List) {
                    elementType = LIST;
                    elements.add(getJSONObject((List<?>) o));
                } else if (o == null || o instanceof String) {
                    elements.add(o);
                } else {
                    throw new IllegalArgumentException("No wrapper code for " + o.getClass());
                }
            }
        }
        JSONObject json = new JSONObject();
        json.put("jsonObj", new JSONArray(elements));
        json.put("messageType", messageType);
        json.put("entityType", ENTITY_LIST);
        json.put("elementType", elementType);
        return json;
    }

    /**
     * Never null; an empty wrapper gives an empty list. Raw return type, so callers may assign it to
     * any List type or cast it (a List<T> return would infer Object under a cast).
     */
    @SuppressWarnings("rawtypes")
    public <T> List readList(JSONObject wrapper) throws IOException {
        int elementType = wrapper.getInt("elementType");
        JSONArray array = wrapper.getJSONArray("jsonObj");
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            switch (elementType) {
                case INTEGER: list.add(array.getInt(i)); break;
                case LONG: list.add(array.getLong(i)); break;
                case STRING: list.add(array.getString(i)); break;
                case MESSAGE:
                    JSONObject el = array.getJSONObject(i);
                    list.add(MessageFactory.createMessage(el.getInt("classID"), el.toString()));
                    break;
                case LIST: list.add(readList(array.getJSONObject(i))); break;
                default: throw new IllegalArgumentException("Unknown wrapper element type " + elementType);
            }
        }
        return list;
    }
}
