package com.miletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Store product. Parcel order: productId, price, bonus, processingMinutes, then the strings in
 * field order, then the input fields.
 */
public class Product implements Parcelable {
    int productId;
    int price;
    int bonus;
    int processingMinutes;
    String name;
    String shortName;
    String description;
    String iconUrl;
    String coverUrl;
    ArrayList<Field> fields;

    /**
     * Input the buyer fills in before buying (an address, a phone number...), sent under its key.
     */
    public static class Field implements Parcelable {
        String key;
        String title;
        String hint;
        boolean optional;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getHint() {
            return hint;
        }

        public boolean isOptional() {
            return optional;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(key);
            out.writeString(title);
            out.writeString(hint);
            out.writeInt(optional ? 1 : 0);
        }

        public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
            public Field createFromParcel(Parcel in) {
                Field field = new Field();
                field.key = in.readString();
                field.title = in.readString();
                field.hint = in.readString();
                field.optional = in.readInt() != 0;
                return field;
            }

            public Field[] newArray(int size) {
                return new Field[size];
            }
        };
    }

    public int getProductId() {
        return productId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBonus() {
        return bonus;
    }

    public int getProcessingMinutes() {
        return processingMinutes;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<Field> getFields() {
        return fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(productId);
        out.writeInt(price);
        out.writeInt(bonus);
        out.writeInt(processingMinutes);
        out.writeString(name);
        out.writeString(shortName);
        out.writeString(description);
        out.writeString(iconUrl);
        out.writeString(coverUrl);
        out.writeTypedList(fields);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        public Product createFromParcel(Parcel in) {
            Product product = new Product();
            product.productId = in.readInt();
            product.price = in.readInt();
            product.bonus = in.readInt();
            product.processingMinutes = in.readInt();
            product.name = in.readString();
            product.shortName = in.readString();
            product.description = in.readString();
            product.iconUrl = in.readString();
            product.coverUrl = in.readString();
            product.fields = in.createTypedArrayList(Field.CREATOR);
            return product;
        }

        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
