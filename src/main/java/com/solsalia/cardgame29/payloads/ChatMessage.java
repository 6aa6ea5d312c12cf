/*
 * Holds a chat payload as a protobuf-lite message with three optional fields: two strings (field
 * numbers 1 and 2) and a boolean (field 3), each tracked by one presence bit in bitField0_.
 * Callers set values through the nested Builder, which copies its wrapped instance before each
 * write and then calls the private setters. writeTo and getSerializedSize emit only fields whose
 * bit is set, followed by any unknown fields kept from parsing. The protobuf runtime drives
 * creation, merging, stream parsing and the initialized check through dynamicMethod.
 */
package com.solsalia.cardgame29.payloads;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ChatMessage extends GeneratedMessageLite<ChatMessage, ChatMessage.Builder> implements MessageLiteOrBuilder {
    /**
     * Created lazily in the GET_PARSER case with double-checked locking; volatile lets other
     * threads see the parser only once it is fully constructed.
     */
    private static volatile Parser<ChatMessage> PARSER;
    /**
     * Shared empty message that builders start from; IS_INITIALIZED also returns it as its
     * non-null "initialized" marker.
     */
    private static final ChatMessage defaultInstance = new ChatMessage();
    private boolean canForward;
    private String information_ = "";
    private String chatMessage_ = "";
    /**
     * Presence bits: 1 for information_, 2 for chatMessage_, 4 for canForward. A field set to its
     * default still counts as present, so setCanForward(false) sets bit 4 and writeTo then emits
     * field 3 with value false.
     */
    private int bitField0_;
    /**
     * -1 means not yet checked, 0 means information_ is missing, 1 means initialized; it changes
     * only when the caller asks for the result to be cached.
     */
    private byte memoizedIsInitialized = -1;

    static {
        // Builders begin from this instance, so it is frozen here before any builder can copy it.
        defaultInstance.makeImmutable();
    }

    private ChatMessage() {
    }

    public static Parser<ChatMessage> parser() {
        return defaultInstance.getParserForType();
    }

    public static ChatMessage getDefaultInstance() {
        return defaultInstance;
    }

    private void setCanForward(boolean value) {
        this.bitField0_ |= 4;
        this.canForward = value;
    }

    /**
     * Stores into chatMessage_ under bit 2, which writeTo sends as field 2; a null value throws
     * before any state changes, so the bit stays unset.
     */
    private void setDescrption(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.bitField0_ |= 2;
            chatMessage_ = value;
        }
    }

    /**
     * Shares bit 2 and chatMessage_ with setDescrption, so whichever of the two is called last
     * wins.
     */
    private void setDescrptionBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            bitField0_ |= 2;
            chatMessage_ = value.toStringUtf8();
        }
    }

    private void setInformation(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.bitField0_ |= 1;
            information_ = value;
        }
    }

    private void setInformationBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.bitField0_ |= 1;
            this.information_ = value.toStringUtf8();
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending field-number order, each only when its presence bit is set,
        // so an unset field adds no bytes.
        if ((this.bitField0_ & 1) == 1) {
            output.writeString(1, this.getInformation());
        }

        if ((this.bitField0_ & 2) == 2) {
            output.writeString(2, this.getDescrption());
        }

        if ((this.bitField0_ & 4) == 4) {
            output.writeBool(3, this.canForward);
        }

        // Tags that parsing could not match are written back unchanged, so a parse-then-write
        // round trip keeps them.
        this.unknownFields.writeTo(output);
    }

    public boolean getCanForward() {
        return this.canForward;
    }

    public String getDescrption() {
        return this.chatMessage_;
    }

    /**
     * Encodes the string again on every call; the result is not cached.
     */
    public ByteString getDescrptionBytes() {
        return ByteString.copyFromUtf8(this.chatMessage_);
    }

    public String getInformation() {
        return this.information_;
    }

    public ByteString getInformationBytes() {
        return ByteString.copyFromUtf8(this.information_);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed. The cached value stays valid because a built message is not
        // changed afterwards. Example: only information_ set to "hi" gives 1 tag byte, 1 length
        // byte and 2 data bytes, so 4.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeStringSize(1, this.getInformation());
            }

            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, this.getDescrption());
            }

            if ((this.bitField0_ & 4) == 4) {
                // Field 3 as a boolean always costs 2 bytes: the tag byte 24 and one value byte.
                size += CodedOutputStream.computeBoolSize(3, this.canForward);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public boolean hasCanForward() {
        return (this.bitField0_ & 4) == 4;
    }

    public boolean hasDescrption() {
        return (this.bitField0_ & 2) == 2;
    }

    public boolean hasInformation() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ChatMessage();
            case IS_INITIALIZED:
                // a non-null result means the message is initialized
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return defaultInstance;
                } else if (isInitialized == 0) {
                    return null;
                } else {
                    // Only information_ is required; a message missing the description or the flag
                    // still counts as initialized.
                    boolean shouldMemoize = ((Boolean) arg0).booleanValue();
                    if (!this.hasInformation()) {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 0;
                        }

                        return null;
                    } else {
                        if (shouldMemoize) {
                            this.memoizedIsInitialized = 1;
                        }

                        return defaultInstance;
                    }
                }
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new ChatMessage.Builder();
            case VISIT:
                // With the merge visitor, any field present in other overwrites this one's value,
                // and the OR keeps every bit already set on either side.
                Visitor visitor = (Visitor) arg0;
                com.solsalia.cardgame29.payloads.ChatMessage other = (com.solsalia.cardgame29.payloads.ChatMessage) arg1;
                this.information_ = visitor.visitString(this.hasInformation(), this.information_, other.hasInformation(), other.information_);
                this.chatMessage_ = visitor.visitString(this.hasDescrption(), this.chatMessage_, other.hasDescrption(), other.chatMessage_);
                this.canForward = visitor.visitBoolean(this.hasCanForward(), this.canForward, other.hasCanForward(), other.canForward);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }

                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;

                while (!done) {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type: 10 is field 1 length-delimited, 18 is field 2 length-delimited, 24
                        // is field 3 varint, and 0 marks the end of input.
                        int tag = input.readTag();
                        String s;
                        if (tag != 0) {
                            if (tag == 10) {
                                s = input.readString();
                                this.bitField0_ |= 1;
                                this.information_ = s;
                                continue;
                            }

                            if (tag == 18) {
                                s = input.readString();
                                this.bitField0_ |= 2;
                                this.chatMessage_ = s;
                                continue;
                            }

                            if (tag == 24) {
                                this.bitField0_ |= 4;
                                this.canForward = input.readBool();
                                continue;
                            }

                            // Unrecognized fields are stored in unknownFields; a false result (an
                            // end-group tag) stops the loop just as end of input does.
                            if (this.parseUnknownField(tag, input)) {
                                continue;
                            }
                        }

                        done = true;
                    } catch (InvalidProtocolBufferException invalidException) {
                        // The partly filled message is attached to the exception before it is
                        // wrapped, so a caller can inspect what had been read.
                        invalidException.setUnfinishedMessage(this);
                        throw new RuntimeException(invalidException);
                    } catch (IOException ioException) {
                        // Plain I/O failures are turned into the same protobuf exception type so
                        // callers handle a single kind of error.
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(ioException.getMessage());
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    }
                }
            // When the parse loop ends, control falls into this case, so MERGE_FROM_STREAM returns
            // defaultInstance while the parsed values remain in this.
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (ChatMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }

                return PARSER;
            default:
                // Any other MethodToInvoke value is rejected.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Getters read the wrapped instance directly; each setter copies first, then applies the
     * private setter and returns this so calls can be chained.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<com.solsalia.cardgame29.payloads.ChatMessage, com.solsalia.cardgame29.payloads.ChatMessage.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(defaultInstance);
        }

        public boolean getCanForward() {
            return ((ChatMessage) this.instance).getCanForward();
        }

        public String getDescrption() {
            return ((ChatMessage) this.instance).getDescrption();
        }

        public ByteString getDescrptionBytes() {
            return ((ChatMessage) this.instance).getDescrptionBytes();
        }

        public String getInformation() {
            return ((ChatMessage) this.instance).getInformation();
        }

        public ByteString getInformationBytes() {
            return ((ChatMessage) this.instance).getInformationBytes();
        }

        public boolean hasCanForward() {
            return ((ChatMessage) this.instance).hasCanForward();
        }

        public boolean hasDescrption() {
            return ((ChatMessage) this.instance).hasDescrption();
        }

        public boolean hasInformation() {
            return ((ChatMessage) this.instance).hasInformation();
        }

        public Builder setCanForward(boolean value) {
            // The copy comes before the write so that a message already returned from a build, or
            // the shared default instance, is never altered.
            this.copyOnWrite();
            ((ChatMessage) this.instance).setCanForward(value);
            return this;
        }

        public Builder setDescrption(String value) {
            this.copyOnWrite();
            ((ChatMessage) this.instance).setDescrption(value);
            return this;
        }

        public Builder setDescrptionBytes(ByteString value) {
            this.copyOnWrite();
            ((ChatMessage) this.instance).setDescrptionBytes(value);
            return this;
        }

        public Builder setInformation(String value) {
            this.copyOnWrite();
            ((ChatMessage) this.instance).setInformation(value);
            return this;
        }

        public Builder setInformationBytes(ByteString value) {
            this.copyOnWrite();
            ((ChatMessage) this.instance).setInformationBytes(value);
            return this;
        }
    }
}
