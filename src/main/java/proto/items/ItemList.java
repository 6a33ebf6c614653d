/*
 * Defines a protocol buffer lite message whose single known field, number 1, is a repeated list of
 * Item messages. Parsing goes through the shared parser into a private constructor that collects
 * items and keeps the bytes of any other field in unknownFields. The Builder gathers items in a
 * copy-on-write list, and buildPartial freezes that list into the new message. Nothing changes
 * items after construction, which lets isInitialized and getSerializedSize cache their results.
 */
package proto.items;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemList extends com.google.protobuf.GeneratedMessageLite
        implements com.google.protobuf.MessageLiteOrBuilder {

    public static com.google.protobuf.Parser<ItemList> parser =
            new com.google.protobuf.AbstractParser<ItemList>() {
                @Override
                public ItemList parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    return new ItemList(input, extensionRegistry);
                }
            };

    private static final ItemList defaultInstance;

    static {
        // Built with the no-init constructor and then given an empty list; Builder.mergeFrom
        // checks against this instance by identity to skip work.
        defaultInstance = new ItemList(true);
        defaultInstance.initFields();
    }

    /**
     * Cache for isInitialized: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;
    private List<Item> items;
    /**
     * Raw bytes of fields other than field 1, kept so that writeTo writes them back.
     */
    private final com.google.protobuf.ByteString unknownFields;
// Inner classes

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<
            ItemList, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        /**
         * Bit 0 set means items is an ArrayList this builder owns and may change; clear means the
         * list may be shared with a message or be the immutable empty list.
         */
        private int bits;
        private List<Item> items = Collections.emptyList();

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private static Builder create() {
            return new Builder();
        }

        private void ensureItemsIsMutable() {
            if ((bits & 0x00000001) != 0x00000001) {
                items = new ArrayList<Item>(items);
                bits |= 0x00000001;
            }
        }

        @Override
        public ItemList getDefaultInstanceForType() {
            return ItemList.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            // There are no required fields.
            return true;
        }

        @Override
        public ItemList build() {
            ItemList result = buildPartial();
            if (!result.isInitialized()) {
                throw com.google.protobuf.AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Freezes the owned list and clears bit 0, so later builder changes copy the list first
         * instead of altering the built message's items.
         */
        public ItemList buildPartial() {
            ItemList result = new ItemList(this);
            if ((bits & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
                bits = (bits & ~0x00000001);
            }
            result.items = items;
            return result;
        }

        @Override
        public Builder clone() {
            // The new builder adopts the frozen list and copies it on its first change.
            return create().mergeFrom(buildPartial());
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public Builder mergeFrom(ItemList other) {
            if (other == getDefaultInstance()) return this;
            if (!other.items.isEmpty()) {
                // Adopts the other list without copying when this one is empty, clearing bit 0 so
                // that a later add copies it first.
                if (items.isEmpty()) {
                    items = other.items;
                    bits = (bits & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }

            }
            // Unknown bytes are concatenated, so the unrecognised fields of both messages survive
            // the merge.
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            ItemList parsedMessage = null;
            try {
                // If parsing fails, the part already read is merged in the finally block before
                // the exception is rethrown.
                parsedMessage = parser.parsePartialFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                parsedMessage = (ItemList) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }

    private ItemList(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        initFields();
        com.google.protobuf.ByteString.Output unknownFields =
                com.google.protobuf.ByteString.newOutput();
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.newInstance(unknownFields, 1);
        boolean done = false;
        int mutable_bitField0_ = 0;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any other tag is copied, with its data, into output and so into
                        // unknownFields; a false result ends the loop.
                        if (!parseUnknownField(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 is (field 1 << 3) | wire type 2, a length-delimited nested message;
                    // each occurrence appends one Item.
                    case 10: {
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            items = new ArrayList<Item>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        items.add(input.readMessage(Item.parser, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even on failure, so a partial message also ends up with an unmodifiable list.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
            }
            try {
                // Flush pushes buffered unknown-field bytes into the ByteString output before it
                // is captured; a flush error is ignored and the capture still happens.
                output.flush();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    private ItemList(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private ItemList(boolean noInit) {
        this.unknownFields = com.google.protobuf.ByteString.EMPTY;
    }

    public static ItemList getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ItemList getDefaultInstanceForType() {
        return defaultInstance;
    }

    private void initFields() {
        items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilder(ItemList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * There are no required fields, so the first call caches 1 and every call returns true.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public com.google.protobuf.Parser<ItemList>
    getParserForType() {
        return parser;
    }

    /**
     * Each item adds its tag, its length varint and its body through computeMessageSize; one item
     * with a 3-byte body adds 1 + 1 + 3 = 5 bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, items.get(i));
        }
        size += unknownFields.size();
        memoizedSize = size;
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Called to cache sizes before writing, since writeMessage needs each item's size for its
        // length prefix.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(1, items.get(i));
        }
        // Unknown bytes follow the items, so other fields survive a parse-and-write round trip.
        output.writeRawBytes(unknownFields);
    }


    public int getItemsCount() {
        return items.size();
    }

    /**
     * Returns the internal list, which is unmodifiable after parse or build.
     */
    public List<Item> getItemsList() {
        return items;
    }

}
