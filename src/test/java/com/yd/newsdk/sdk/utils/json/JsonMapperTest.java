/*
 * Round-trips Item and Box through JsonMapper, then checks raw lists and maps, including their
 * null entries.
 */
package com.yd.newsdk.sdk.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yd.newsdk.sdk.utils.json.annotations.Expose;
import com.yd.newsdk.sdk.utils.json.annotations.FieldAlias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** JsonMapper: aliases, nested lists and objects, defaults of absent keys, Expose left out of toJson. */
@RunWith(RobolectricTestRunner.class)
public class JsonMapperTest {

    public static class Item {
        @FieldAlias("n")
        public String name;
        public int count = 5;
    }

    public static class Box {
        public List<Item> items;
        public Item main;
        public Item spare;
        @Expose
        public String secret = "s";
    }

    @Test
    public void mapsBothWays() {
        Box box = new JsonMapper().fromJson(Box.class,
                "{\"items\":[{\"n\":\"a\"},{\"n\":\"b\",\"count\":2},7],\"main\":{\"n\":\"m\"}}");
        // The bare 7 in items is not an object and is dropped, which leaves two items.
        assertEquals(2, box.items.size());
        assertEquals("a", box.items.get(0).name);
        // count was absent in the first item and comes back 0, not the initializer's 5.
        assertEquals(0, box.items.get(0).count);
        assertEquals(2, box.items.get(1).count);
        assertEquals("m", box.main.name);
        assertNull(box.spare);

        String json = new JsonMapper().toJson(box);
        // toJson writes the alias n, not the field name.
        assertTrue(json.contains("\"n\":\"b\""));
        assertFalse(json.contains("secret"));
        // Fields that are null are left out.
        assertFalse(json.contains("spare"));
        // Text that cannot be parsed gives null.
        assertNull(new JsonMapper().fromJson(Box.class, "not json"));
    }

    @Test
    public void rawListsAndNullEntries() {
        assertEquals(Arrays.asList(1, "a"), new JsonMapper().fromJson(List.class, "[1,\"a\"]"));
        // Null entries stay in lists, but map entries with null values are dropped.
        assertEquals("[1,null]", new JsonMapper().toJson(Arrays.asList(1, null)));
        Map<String, Object> map = new HashMap<>();
        map.put("a", 1);
        map.put("b", null);
        assertEquals("{\"a\":1}", new JsonMapper().toJson(map));
    }
}
