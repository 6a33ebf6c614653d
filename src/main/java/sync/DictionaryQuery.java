/*
 * Reads DataDictionary rows of one type from the shared session, optionally narrowed to a parent
 * id and paged. The three public shortcuts all pass into queryDictionary. It builds a raw SQL
 * condition with escaped values, picks a sort order from the type name, and applies offset and
 * limit only when the limit is non-negative.
 */
package sync;

import android.content.Context;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

import pk.meltatec.sync.database.DataDictionary;
import pk.meltatec.sync.database.DataDictionaryDao;

public class DictionaryQuery {

    public static List queryByType(Context context, String type) {
        return queryByTypeRange(context, type, 0, -1);
    }

    public static List queryByTypeRange(Context context, String type, int start, int limit) {
        return queryDictionary(context, type, null, start, limit);
    }

    public static List queryByTypeAndParent(Context context, String type, String parentId) {
        return queryDictionary(context, type, parentId, 0, -1);
    }

    public static List queryDictionary(Context context, String type, String parentId, int start, int limit) {
        // A null or empty type throws IllegalArgumentException before any database access.
        if(type == null || type.equals(""))
            throw new IllegalArgumentException("Please provide valid type");

        DataDictionaryDao dictDao = DataSyncManager.getDaoSession(context).getDataDictionaryDao();

        QueryBuilder<DataDictionary> queryBuilder = dictDao.queryBuilder();

        // In SQLite, == means the same as the = used in the parent clause.
        StringBuilder selection = new StringBuilder(DataDictionaryDao.Properties.Type.columnName + " == '" + escapeSql(type) + "'");

        // A null or empty parentId adds no parent filter.
        if(parentId != null && !parentId.equals("")) {
            selection.append(" AND " + DataDictionaryDao.Properties.Parent_id.columnName + " = '" +  escapeSql(parentId) + "'");
        }
        queryBuilder.where(new WhereCondition.StringCondition(selection.toString()));

        // Types listed here sort by Name, those in the next list sort by Order_by and then Name,
        // and any other type gets no ORDER BY.
        if(type.equals("Department") || type.equals("Industry") ||
                type.equals("Languages") || type.equals("feedbackType") ||
                type.equals("MaritalStatus")) {
            queryBuilder.orderAsc(DataDictionaryDao.Properties.Name);
        }

        if(type.equals("CareerLevel") || type.equals("DegreeLevel") ||
                type.equals("degreeType") || type.equals("Gender") ||
                type.equals("hiringRole") || type.equals("WorkExp1")) {
            queryBuilder.orderAsc(DataDictionaryDao.Properties.Order_by,
                    DataDictionaryDao.Properties.Name);
        }
        // A negative limit returns all rows
        if(limit >= 0)
            queryBuilder.offset(start).limit(limit);

        // For example, queryByTypeRange(context, "Gender", 20, 10) returns the 21st to 30th Gender
        // rows, ordered by Order_by and then Name.
        return queryBuilder.build().list();
    }

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in
    private static String escapeSql(String value) {
        return value.replace("'", "''");
    }
}
