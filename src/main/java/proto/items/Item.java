/*
 * A protobuf lite message with no declared fields, whose whole content is one byte string. Parsing
 * runs from parser into the stream constructor, which copies each field it meets into
 * unknownFields. A Builder appends the bytes of each message merged into it, in merge order.
 * writeTo and getSerializedSize hand back exactly those bytes, so a parse followed by a write
 * gives back the input. The shared defaultInstance holds no bytes and stands for the empty
 * message.
 */
package proto.items;

import java.io.IOException;

/**
 * Element of ItemList (field 1). No field of it is read here, so every field is kept as raw bytes
 * and written back unchanged.
 */
public final class Item extends com.google.protobuf.GeneratedMessageLite
        implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Reads straight from the stream. Since isInitialized is always true, a partially read message
     * serves as well as a complete one.
     */
    public static com.google.protobuf.Parser<Item> parser =
            new com.google.protobuf.AbstractParser<Item>() {
                @Override
                public Item parsePartialFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    return new Item(input, extensionRegistry);
                }
            };

    /**
     * Built through the constructor that reads nothing. Builder.mergeFrom recognises this exact
     * instance by identity.
     */
    private static final Item defaultInstance = new Item(true);

    private final com.google.protobuf.ByteString unknownFields;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<
            Item, Builder> implements com.google.protobuf.MessageLiteOrBuilder {

        private Builder() {
        }

        @Override
        public Item getDefaultInstanceForType() {
            return Item.getDefaultInstance();
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Item build() {
            return buildPartial();
        }

        public Item buildPartial() {
            return new Item(this);
        }

        @Override
        public Builder clone() {
            return new Builder().mergeFrom(buildPartial());
        }

        @Override
        public Builder mergeFrom(Item other) {
            // The shared empty instance adds nothing, so it is skipped. Any other message appends
            // its bytes after those already held: merging A and then B gives A's bytes followed by
            // B's.
            if (other == getDefaultInstance()) return this;
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            Item parsedMessage = null;
            try {
                parsedMessage = parser.parsePartialFrom(input, extensionRegistry);
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // On a parse error, the fields read so far are still merged in the finally block
                // before the exception leaves, so the builder keeps the partial content.
                parsedMessage = (Item) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
    }

    private Item(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        com.google.protobuf.ByteString.Output unknownFields =
                com.google.protobuf.ByteString.newOutput();
        com.google.protobuf.CodedOutputStream output =
                com.google.protobuf.CodedOutputStream.newInstance(unknownFields, 1);
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                // Tag 0 means the input has ended. parseUnknownField returns false on an end-group
                // tag, which also ends this message. Every other tag is copied whole with its
                // value.
                if (tag == 0 || !parseUnknownField(input, output, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly read message travels with the exception so that Builder.mergeFrom can
            // still merge it.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                output.flush();
            } catch (IOException e) {
            } finally {
                // Assigned in an inner finally, so the final field gets set even if the flush
                // throws.
                this.unknownFields = unknownFields.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    private Item(com.google.protobuf.GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private Item(boolean noInit) {
        this.unknownFields = com.google.protobuf.ByteString.EMPTY;
    }

    public static Item getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Item getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public com.google.protobuf.Parser<Item> getParserForType() {
        return parser;
    }

    @Override
    public int getSerializedSize() {
        // The size is the byte count that writeTo emits.
        return unknownFields.size();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        output.writeRawBytes(unknownFields);
    }
}
