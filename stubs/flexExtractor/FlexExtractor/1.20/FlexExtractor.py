# Stand-in for the FlexExtractor engine, an outside tool that cannot be had here. It does the real
# work for plain cases: a config of [input] and [output] sections, delimited text input with a header
# row, and "text" output made from a template with $Column$ fields. Runs on Jython 2.7 (loaded
# in-process by FlexExtractorSources) and on python3 (as the command line of the Linux build).
import io
import os
import sys

try:
    from ConfigParser import RawConfigParser
except ImportError:
    from configparser import RawConfigParser


def readText(path):
    f = io.open(path, encoding="utf-8")
    try:
        return f.read()
    finally:
        f.close()


def getConfig(configFile):
    """Returns [status, messages, inputConfig, outputConfig]; -1: unreadable, -2: incomplete."""
    parser = RawConfigParser()
    try:
        f = io.open(configFile, encoding="utf-8")
        try:
            (getattr(parser, "read_file", None) or parser.readfp)(f)
        finally:
            f.close()
    except Exception as e:
        return [-1, ["Cannot read the config file %s: %s" % (configFile, e)], None, None]
    if not parser.has_section("input") or not parser.has_option("output", "type"):
        return [-2, ["The config file %s needs an [input] section and an [output] section with a type" % configFile],
                None, None]
    outputConfig = dict(parser.items("output"))
    outputConfig.setdefault("parameter", "")
    return [0, [], dict(parser.items("input")), outputConfig]


def getData(inputConfig, keywordList, inputFile, inputPlugin):
    """Returns [status, data, messages]: data holds one dict a row of the delimited input."""
    if inputPlugin not in (None, "csv"):
        return [-1, None, ["Unknown input plugin: %s" % inputPlugin]]
    separator = inputConfig.get("separator", ",")
    try:
        lines = [line for line in readText(inputFile).splitlines() if line.strip()]
    except IOError as e:
        return [-1, None, ["Cannot read the input file %s: %s" % (inputFile, e)]]
    if not lines:
        return [-2, None, ["The input file %s has no header row" % inputFile]]
    header = [column.strip() for column in lines[0].split(separator)]
    data = []
    for number, line in enumerate(lines[1:], 2):
        values = [value.strip() for value in line.split(separator)]
        if len(values) != len(header):
            return [-2, None, ["Line %d has %d fields where the header has %d" % (number, len(values), len(header))]]
        data.append(dict(zip(header, values)))
    return [0, data, []]


def generateOutput(inputConfig, outputConfig, data, keywordList, outputFile, type, parameter, reserved, head, tail):
    """Writes head, the parameter template filled in for each row, and tail; returns [status, None, messages]."""
    if type != "text":
        return [-1, None, ["Unknown output type: %s" % type]]
    try:
        f = io.open(outputFile, "w", encoding="utf-8")
        try:
            if head:
                f.write(head[0])
            for row in data:
                line = parameter
                for column in row:
                    line = line.replace("$%s$" % column, row[column])
                f.write(line + "\n")
            if tail:
                f.write(tail[0])
        finally:
            f.close()
    except IOError as e:
        return [-1, None, ["Cannot write the output file %s: %s" % (outputFile, e)]]
    return [0, None, []]


def main(arguments):
    """Runs the three steps on "-name:value" arguments, as FlexExtractorSources does."""
    keywordList = {}
    for argument in arguments:
        name, _, value = argument[1:].partition(":")
        keywordList[name] = [value, 0]

    def option(name):
        return keywordList.get(name, [None])[0]

    def fileContents(name):
        path = option(name)
        return [readText(path)] if path and os.path.exists(path) else None

    status, messages, inputConfig, outputConfig = getConfig(option("configfile"))
    if status >= 0:
        status, data, messages = getData(inputConfig, keywordList, option("inputfile"), option("inputplugin"))
    if status >= 0:
        status, _, messages = generateOutput(inputConfig, outputConfig, data, keywordList, option("outputfile"),
                                             option("outputplugin") or outputConfig["type"],
                                             outputConfig["parameter"], None,
                                             fileContents("headfile"), fileContents("tailfile"))
    if status < 0:
        sys.stderr.write("\n".join(messages) + "\n")
        sys.exit(1)


if __name__ == "__main__":
    main(sys.argv[1:])
