// Stand-in of Brigadier's CommandDispatcher: holds the command tree, parses and runs command lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        Command<S> command = parse(input, context).getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        }
        return command.run(context);
    }

    /** Suggestions for the last, partly typed word of the input; none where the words before it don't parse. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Brigadier's getCompletionSuggestions takes parse results and returns a future of
        // Suggestions; this stub takes the raw line and returns a plain list.
        int split = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node;
        try {
            node = parse(input.substring(0, split), context);
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        return node.suggest(input.substring(split), context);
    }

    private ArgumentBuilder<S> parse(String input, CommandContext<S> context) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        ArgumentBuilder<S> node = root;
        while (reader.canRead()) {
            node = node.parseChild(reader, context);
            if (reader.canRead()) {
                reader.skip();
            }
        }
        return node;
    }
}
