/*
 * Moves the Realm database schema from older versions up to version 3 and fills in the data the
 * new schema needs. migrate runs the steps in order, starting from the stored version, then stores
 * "-1" as the last synced media revision through the injected AppPreferences. The constructor
 * fills that field from the application component, which must happen before migrate runs.
 */
package com.lorlerix.easyassembly.persistence;

import android.content.Context;

import com.lorlerix.easyassembly.BlumApplication;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Changes the realm database scheme and migrates the affected data.
 */
@SuppressWarnings("unused")
public class BlumRealmMigration implements RealmMigration
{
    @Inject
    AppPreferences appPreferences;

    private final Context mContext;

    protected BlumRealmMigration(Context context)
    {
        mContext = context;
        BlumApplication.getInstance().getComponents().inject(this);

    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion)
    {
        Timber.w("Migrating to new realm database scheme");
        try
        {
            if (oldVersion == 1)
            {
                migrateV1ToV2(realm);
                // Advancing the version lets a database at version 1 continue through the version
                // 2 to 3 step in the same call, so version 1 reaches 3 in one pass.
                oldVersion++;
            }
            if (oldVersion == 2)
            {
                migrateV2ToV3(realm);
            }
            // Runs after every migrate call that does not throw, even when neither version check
            // matched.
            appPreferences.setLastSyncedMediaRevision("-1");
        }
        catch (NullPointerException e)
        {
            // A NullPointerException, such as from a media without a linked product or original,
            // stops the remaining steps; it is only logged, and the revision is then not reset.
            Timber.e("Migration failed due to missing fields. \n %s", e.getLocalizedMessage());
        }
    }

    private void migrateV1ToV2(DynamicRealm realm)
    {
        RealmSchema schema = realm.getSchema();
        RealmObjectSchema mediaSchema = schema.get("Media");

        // The old primary key is dropped and a new primaryKey field joins media id and product id,
        // so media id "a1" in product "p7" gets the key "a1-p7". The field is filled for every row
        // before it becomes the primary key and required; id may then be null.
        mediaSchema.removePrimaryKey()
                .addField("primaryKey", String.class)
                .transform(new RealmObjectSchema.Function()
                {
                    @Override
                    public void apply(DynamicRealmObject obj)
                    {
                        String id = obj.getString("id");
                        String productId = obj.<DynamicRealmObject>get("product").getString("id");
                        String key = id + "-" + productId;
                        obj.setString("primaryKey", key);
                    }
                })
                .addPrimaryKey("primaryKey")
                .setRequired("primaryKey", true)
                .setRequired("id", false);

        // Original gets mediaId first, the next pass copies each media's id into its linked
        // original, and only after that is mediaId made the required primary key, so existing rows
        // already hold values.
        schema.get("Original").addField("mediaId", String.class);

        mediaSchema.transform(new RealmObjectSchema.Function()
        {
            @Override
            public void apply(DynamicRealmObject obj)
            {
                String id = obj.getString("id");
                obj.<DynamicRealmObject>get("original").setString("mediaId", id);
            }
        });

        schema.get("Original").addPrimaryKey("mediaId").setRequired("mediaId", true);
    }

    private void migrateV2ToV3(DynamicRealm realm)
    {
        RealmSchema schema = realm.getSchema();

        schema.get("Product")
                .removeField("downloadedMediaAvailable")
                .removeField("downloaded")
                .removeField("updateAvailable");

        schema.get("Category")
                .removeField("downloaded")
                .removeField("updateAvailable");

        schema.get("Original").addField("shareUrl", String.class);
        schema.get("Language").addField("isPreferred", boolean.class);
    }

}
