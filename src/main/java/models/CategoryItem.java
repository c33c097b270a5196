/*
 * Plain holder for one category row; childs keeps the nested JSON array as received, unparsed.
 */
package models;

import org.json.JSONArray;

public class CategoryItem {
    public String id, name, photo, parent, menu;
    public JSONArray childs;

    public CategoryItem(String id, String name, String photo, String parent, String menu, JSONArray childs) {
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.parent = parent;
        this.menu = menu;
        this.childs = childs;
    }
}
